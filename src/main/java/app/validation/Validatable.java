/*
 * Lets an object report through checkValid whether it currently passes validation.
 */
package app.validation;

/**
 * 具备校验能力的对象
 */
public interface Validatable {
    boolean checkValid();
}
