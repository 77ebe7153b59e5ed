/*
 * Wraps Java reflection for constructing objects, reading and writing fields and calling methods
 * by name, forcing access to private members. Members are found with getDeclared*, so only those
 * declared on the given class itself match, not inherited ones. Failures are swallowed: lookups
 * return null and setters return false, so a null result cannot be told apart from a real null
 * value or a void method. Overloads taking a class name resolve it with Class.forName and pass on
 * to the Class versions.
 */
package com.norsato.api.v4.utilities;

import com.norsato.api.v4.jAPI;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class jReflectionUtil extends aUtil {

	public jReflectionUtil(jAPI api) {
		super(api);
	}
	
	public <A> A constructor_invoke(Class<A> clazz, Class<?>[] arr_cParams, Object[] arr_cParamsValues) {
		try {
			Constructor<A> constructor = clazz.getDeclaredConstructor(arr_cParams);
			constructor.setAccessible(true);
			return constructor.newInstance(arr_cParamsValues);
		} catch(Exception e) {
			return null;
		}
	}
	
	public Object constructor_invoke(String classname, Class<?>[] arr_cParams, Object[] arr_cParamsValues) {
		try {
			Class<?> c_reflectedClass = Class.forName(classname);
			return constructor_invoke(c_reflectedClass, arr_cParams, arr_cParamsValues);
		} catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * A null holder, as passed by the two-argument overloads, reads a static field.
	 */
	public Object field_get(String fieldname, String classname, Object obj_holder) {
		try {
			return field_get(fieldname, Class.forName(classname), obj_holder);
		} catch(Exception e) {
			return null;
		}
	}
	
	public Object field_get(String fieldname, Class<?> clazz) {
		return field_get(fieldname, clazz, null);
	}
	
	public Object field_get(String fieldname, Class<?> clazz, Object obj_holder) {
		try {
			Field field = clazz.getDeclaredField(fieldname);
			field.setAccessible(true);
			return field.get(obj_holder);
		} catch(Exception e) {
			return null;
		}
	}
	
	public Object field_get(String fieldname, String classname) {
		return field_get(fieldname, classname, null);
	}
	
	public boolean field_set(Object obj_set, String fieldname, String classname, Object obj_holder) {
		try {
			return field_set(obj_set, fieldname, Class.forName(classname), obj_holder);
		} catch(Exception e) {
			return false;
		}
	}
	
	public boolean field_set(Object obj_set, String fieldname, Class<?> clazz) {
		return field_set(obj_set, fieldname, clazz, null);
	}
	
	/**
	 * Returns true only when the set succeeded; a missing field or a value of the wrong type makes
	 * it false.
	 */
	public boolean field_set(Object obj_set, String fieldname, Class<?> clazz, Object obj_holder) {
		try {
			Field field = clazz.getDeclaredField(fieldname);
			field.setAccessible(true);
			field.set(obj_holder, obj_set);
			return true;
		} catch(Exception e) {
			return false;
		}
	}
	
	public boolean field_set(Object obj_set, String fieldname, String classname) {
		return field_set(obj_set, fieldname, classname, null);
	}
	
	public Object method_invoke(String methodname, Class<?> clazz, Object obj_holder, Class<?>[] args_classes,
			Object[] args_values) {
		try {
			Method method = clazz.getDeclaredMethod(methodname, args_classes);
			method.setAccessible(true);
			return method.invoke(obj_holder, args_values);
		} catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * Derives parameter types from the runtime class of each argument, so they must match the
	 * declaration exactly: an Integer argument will not find a method taking int, and a String
	 * will not find one declared with Object. args_values must be non-null here, as it is read
	 * before the try.
	 */
	public Object method_invoke(String methodname, Class<?> clazz, Object obj_holder, Object[] args_values) {
		Class<?>[] args_classes = new Class<?>[args_values.length];
		for(int i = 0; i < args_values.length; i++) {
			args_classes[i] = (args_values[i]) == null ? null : args_values[i].getClass();
		}
		return method_invoke(methodname, clazz, obj_holder, args_classes, args_values);
	}
	
	public Object method_invoke(String methodname, Class<?> clazz, Class<?>[] args_classes,
			Object[] args_values) {
		return method_invoke(methodname, clazz, null, args_classes, args_values);
	}
	
	public Object method_invoke(String methodname, Class<?> clazz, Object[] args_values) {
		// Without the cast, null would pick the more specific Class<?>[] overload and pass null as
		// the parameter types.
		return method_invoke(methodname, clazz, (Object) null, args_values);
	}
	
	public Object method_invoke(String methodname, String classname, Object obj_holder, Class<?>[] args_classes,
			Object[] args_values) {
		try {
			return method_invoke(methodname, Class.forName(classname), obj_holder, args_classes, args_values);
		} catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * Unlike the Class version, this catches the NullPointerException from a null args_values and
	 * returns null.
	 */
	public Object method_invoke(String methodname, String classname, Object obj_holder, Object[] args_values) {
		try {
			return method_invoke(methodname, Class.forName(classname), obj_holder, args_values);
		} catch(Exception e) {
			return null;
		}
	}
	
	public Object method_invoke(String methodname, String classname, Class<?>[] args_classes, Object[] args_values) {
		return method_invoke(methodname, classname, null, args_classes, args_values);
	}
	
	public Object method_invoke(String methodname, String classname, Object[] args_values) {
		return method_invoke(methodname, classname, (Object) null, args_values);
	}
	
}
