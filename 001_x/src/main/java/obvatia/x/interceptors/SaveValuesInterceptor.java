/*
 * Carries @SaveProperty-annotated values of controller beans over to later bean instances by
 * copying them to and from SessionParam, keyed by the name of the superclass of the target's
 * runtime class. After construction it reads that class's stored map and pushes non-null values in
 * through setters. Before a method annotated @SaveProperty runs, it reads current values through
 * getters and stores them as that class's map. A field whose current value is a GenericForm or
 * AbstractBasicController is searched one level deeper, across its whole class hierarchy.
 */
package obvatia.x.interceptors;

import obvatia.x.annotations.SaveProperty;
import obvatia.x.annotations.SaveValuesIntercepted;
import obvatia.x.controller.AbstractBasicController;
import obvatia.x.controller.SessionParam;
import obvatia.x.model.GenericForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.enterprise.context.NonexistentConversationException;
import javax.inject.Inject;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

/**
 * Interceptor for AbstractBasicController class. It saves annotated fields to
 * SessionParam.
 */

@Interceptor
@SaveValuesIntercepted
public class SaveValuesInterceptor implements Serializable {

    @Inject
    SessionParam sessionParam;

    // runs after bean's constructor
    @PostConstruct
    public void beanConstuctorCalled(InvocationContext ic) {
	try {
	    // Values are restored before proceed(), so the bean's own post-construct code already sees
	    // them. That code runs even when restoring them fails.
	    try {
		findClassFields(ic, true);
	    } finally {
		ic.proceed();
	    }
	} catch (NonexistentConversationException ne) {
	    // A missing conversation is reported only while the system user is logged in; otherwise it
	    // is silently dropped.
	    if (Utils.isSystemUserLoggedIn()) {
		ExceptionHandler.handleException(ne);
	    }
	} catch (Exception e) {
	    ExceptionHandler.handleException(e);
	}
    }

    // runs before all bean's methods
    @AroundInvoke
    public Object beanMethodCalled(InvocationContext ic) throws Exception {
	Method calledMethod = ic.getMethod();

	// Only @SaveProperty methods trigger a save; all other calls go straight to proceed().
	if (isSubmitMethod(calledMethod)) {
	    doForSubmitMethod(ic);
	}

	// Saving happens before proceed(), so the stored values are the ones from before the method
	// body runs.
	return ic.proceed();
    }

    private void doForSubmitMethod(InvocationContext ic) throws IllegalAccessException, SecurityException,
	    IllegalArgumentException {

	Map<String, Object> fieldsMap = findClassFields(ic, false);

	// Uses the same key findClassFields uses, so the restore after the next construction reads
	// back this map.
	storeAllValuesToSession(ic.getTarget().getClass().getSuperclass().getName(), fieldsMap);
    }

    private boolean isSubmitMethod(Method calledMethod) {
	return calledMethod.isAnnotationPresent(SaveProperty.class);
    }

    /**
     * Finds all annotated fields in bean and save it or injects value to it.
     * 
     * @return map of field names to their values
     */
    private Map<String, Object> findClassFields(InvocationContext ic, boolean injectValues)
	    throws IllegalArgumentException, SecurityException, IllegalAccessException {

	// If the runtime class is B extending A, both the key and the scanned fields come from A, so
	// fields declared only in B are never looked at.
	String classNameToSave = ic.getTarget().getClass().getSuperclass().getName();

	Field[] declaredFieldsInClass = ic.getTarget().getClass().getSuperclass().getDeclaredFields();

	Map<String, Object> fieldsMap = new HashMap<>();

	for (Field field : declaredFieldsInClass) {
	    // The original accessibility flag is put back in finally, even if reading the field
	    // throws.
	    boolean accessible = field.isAccessible();
	    try {
		field.setAccessible(true);
		// A null field value fails both instanceof checks and is treated as an ordinary field.
		// Nested objects are saved under the outer key, so a field name that repeats across nested
		// objects keeps only the value put last.
		if (field.get(ic.getTarget()) instanceof GenericForm || field.get(ic.getTarget()) instanceof AbstractBasicController) {
		    fieldsMap.putAll(getAnnotatedAttibutes(classNameToSave, field.get(ic.getTarget()).getClass(),
			    field.get(ic.getTarget()), injectValues));
		} else {
		    getAndSetAnnotatedValue(classNameToSave, ic.getTarget(), injectValues, fieldsMap, field);
		}
	    } finally {
		field.setAccessible(accessible);
	    }
	}
	return fieldsMap;
    }

    /**
     * Recurses to the superclass first and adds this class's fields afterwards, so on a duplicate
     * name the subclass field's value wins. The recursion stops at Object, whose superclass is
     * null.
     */
    private Map<String, Object> getAnnotatedAttibutes(String classNameToSave, Class<?> beanClass, Object bean,
	    boolean injectValues) {

	Map<String, Object> fieldsMap = new HashMap<>();

	if (beanClass.getSuperclass() != null) {
	    fieldsMap.putAll(getAnnotatedAttibutes(classNameToSave, beanClass.getSuperclass(), bean, injectValues));
	}

	Field[] allFields = beanClass.getDeclaredFields();

	for (Field field : allFields) {
	    boolean accessible = field.isAccessible();
	    try {
		field.setAccessible(true);
		getAndSetAnnotatedValue(classNameToSave, bean, injectValues, fieldsMap, field);
	    } finally {
		field.setAccessible(accessible);
	    }
	}

	return fieldsMap;
    }

    private void getAndSetAnnotatedValue(String classNameToSave, Object bean, boolean injectValues,
	    Map<String, Object> fieldsMap, Field field) {

	if (isAnnotatedField(field)) {
	    if (injectValues) {
		// The lookup uses the outer class key even for nested beans. A missing map, missing name
		// or null value leaves the field unchanged.
		Map<String, Object> valuesForClass = sessionParam.getSettingsMap(classNameToSave);

		if (valuesForClass != null) {
		    Object fieldToInject = valuesForClass.get(field.getName());
		    if (fieldToInject != null) {
			// The setter is resolved on the superclass of the bean's runtime class, not on the
			// class that declares the field.
			runSetter(bean.getClass().getSuperclass(), field, bean, fieldToInject);
		    }
		}
	    } else {
		fieldsMap.put(field.getName(), runGetter(bean.getClass().getSuperclass(), field, bean));
	    }
	}
    }

    /**
     * Returns null on any failure. The saved entry then holds null, which the restore step skips,
     * so the field keeps its default.
     */
    public Object runGetter(Class<?> fieldClass, Field field, Object o) {
	try {
	    // The PropertyDescriptor(name, class) constructor needs both a read and a write method
	    // following bean naming; if either is missing it throws IntrospectionException, which is
	    // handled below.
	    return new PropertyDescriptor(field.getName(), fieldClass).getReadMethod().invoke(o);
	} catch (IntrospectionException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
	    ExceptionHandler.handleException("Problem running getter " + field.getName(), ex);
	    return null;
	}
    }

    public void runSetter(Class<?> fieldClass, Field field, Object o, Object value) {
	try {
	    new PropertyDescriptor(field.getName(), fieldClass).getWriteMethod().invoke(o, value);
	} catch (IntrospectionException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
	    ExceptionHandler.handleException("Problem running setter " + field.getName(), ex);
	}
    }

    private boolean isAnnotatedField(Field fieldToBeSaved) {
	return fieldToBeSaved.isAnnotationPresent(SaveProperty.class);
    }

    private void storeAllValuesToSession(String className, Map<String, Object> fieldsMap) {
	sessionParam.setSettingsMap(className, fieldsMap);
    }
}
