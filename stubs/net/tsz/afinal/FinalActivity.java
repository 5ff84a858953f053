/*
 * Stand-in for the afinal library's FinalActivity (not served by any registry), written from its
 * callers in this tree: after setContentView, every @ViewInject field holds findViewById(id), and
 * its click / itemClick names are bound to the methods of that name. A name without such a method
 * leaves the view without a listener.
 */
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class FinalActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInjectedView(this, getWindow().getDecorView());
	}

	public static void initInjectedView(final Object target, View root) {
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = root.findViewById(inject.id());
				try {
					field.setAccessible(true);
					field.set(target, view);
				} catch (Exception e) {
					throw new RuntimeException("cannot inject " + field.getName(), e);
				}
				if (view == null) {
					continue;
				}
				final Method click = findMethod(target, inject.click(), View.class);
				if (click != null) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							invoke(click, target, v);
						}
					});
				}
				final Method itemClick = findMethod(target, inject.itemClick(), AdapterView.class,
						View.class, int.class, long.class);
				if (itemClick != null && view instanceof AdapterView) {
					((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
							invoke(itemClick, target, parent, v, position, id);
						}
					});
				}
			}
		}
	}

	private static Method findMethod(Object target, String name, Class<?>... types) {
		if (name == null || name.length() == 0) {
			return null;
		}
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(name, types);
				m.setAccessible(true);
				return m;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		return null;
	}

	private static void invoke(Method m, Object target, Object... args) {
		try {
			m.invoke(target, args);
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
