package obvatia.x.controller;

/**
 * A controller action that the forms call with the selected object, e.g. controller::modifyAction.
 *
 * @param <T> argument type
 * @param <R> result type (the navigation outcome)
 */
@FunctionalInterface
public interface AbstractControllerFunction<T, R> {

	R accept(T t);
}
