package net.lorrabex.javapunk;

/**
 * An image graphic. The game keeps fields of this type but has no images to load.
 */
public class Image extends Graphic {
}
