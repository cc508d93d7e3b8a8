package LPX;

/**
 * A validator; a null or VALID result means the object passes.
 */
public interface e {
    Object validate(a core, Object object);
}
