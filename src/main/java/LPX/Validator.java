package LPX;

/**
 * A validator; a null or VALID result means the object passes.
 */
public interface Validator {
    /**
     * The core is passed on every call rather than held by the validator.
     */
    Object validate(LPXPlugin core, Object object);
}
