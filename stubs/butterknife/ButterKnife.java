/*
 * bind walks from the target's class up to, but not including, the class that has a generated
 * binding, binding each level from its annotations, and then runs the generated constructor.
 * BINDINGS caches each class's constructor, null included.
 */
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for ButterKnife's runtime: binds a target's fields and listeners to views by finding
 * the generated {@code <Target>_ViewBinding} class of the target's class (or of the nearest
 * superclass that has one) and calling its (target, View) constructor. The classes below that one
 * have no generated half here (no annotation processor runs), so their {@code @BindView},
 * {@code @OnClick} and {@code @OnTouch} members are bound from the annotations, as ButterKnife's
 * reflection runtime does.
 */
public final class ButterKnife {
    private static final Map<Class<?>, Constructor<? extends Unbinder>> BINDINGS = new LinkedHashMap<>();

    private ButterKnife() {
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(View target) {
        return bind(target, target);
    }

    public static Unbinder bind(Dialog target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, Activity source) {
        return bind(target, source.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, Dialog source) {
        return bind(target, source.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, View source) {
        Constructor<? extends Unbinder> constructor = findBindingConstructorForClass(target.getClass());
        Class<?> generated = constructor == null ? null : constructor.getParameterTypes()[0];
        for (Class<?> cls = target.getClass(); cls != null && cls != generated && !isFramework(cls.getName());
                cls = cls.getSuperclass()) {
            bindAnnotated(target, cls, source);
        }
        // Only a generated class gives a working unbinder, so unbind never undoes what
        // bindAnnotated set, and with no generated class EMPTY does nothing.
        if (constructor == null) return Unbinder.EMPTY;
        try {
            return constructor.newInstance(target, source);
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException("Unable to invoke " + constructor, e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException("Unable to create binding instance.", cause);
        }
    }

    @SuppressWarnings("unchecked")
    private static Constructor<? extends Unbinder> findBindingConstructorForClass(Class<?> cls) {
        if (BINDINGS.containsKey(cls)) return BINDINGS.get(cls);
        String clsName = cls.getName();
        if (isFramework(clsName)) {
            return null;
        }
        Constructor<? extends Unbinder> constructor;
        try {
            Class<?> bindingClass = cls.getClassLoader().loadClass(clsName + "_ViewBinding");
            constructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(cls, View.class);
        } catch (ClassNotFoundException e) {
            constructor = findBindingConstructorForClass(cls.getSuperclass());
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Unable to find binding constructor for " + clsName, e);
        }
        BINDINGS.put(cls, constructor);
        return constructor;
    }

    private static boolean isFramework(String clsName) {
        return clsName.startsWith("android.") || clsName.startsWith("java.") || clsName.startsWith("androidx.");
    }

    /** Binds the annotated fields and listener methods that cls itself declares. */
    private static void bindAnnotated(final Object target, Class<?> cls, View source) {
        try {
            for (Field field : cls.getDeclaredFields()) {
                BindView bindView = field.getAnnotation(BindView.class);
                if (bindView == null) continue;
                View view = source.findViewById(bindView.value());
                // @Nullable is not looked at here, so any missing view throws, where ButterKnife
                // leaves a @Nullable field null.
                if (view == null) {
                    throw new IllegalStateException("Required view with ID " + bindView.value() + " for field '"
                            + field.getName() + "' of " + cls.getName() + " was not found.");
                }
                field.setAccessible(true);
                field.set(target, field.getType().cast(view));
            }
            for (final Method method : cls.getDeclaredMethods()) {
                method.setAccessible(true);
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick != null) {
                    for (int id : onClick.value()) {
                        View view = source.findViewById(id);
                        // A missing view for @OnClick or @OnTouch is skipped silently, while
                        // ButterKnife fails on it unless the method is marked @Optional.
                        if (view == null) continue;
                        view.setOnClickListener(new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                invoke(method, target, v, null);
                            }
                        });
                    }
                }
                OnTouch onTouch = method.getAnnotation(OnTouch.class);
                if (onTouch != null) {
                    for (int id : onTouch.value()) {
                        View view = source.findViewById(id);
                        if (view == null) continue;
                        view.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return (Boolean) invoke(method, target, v, event);
                            }
                        });
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to bind " + cls.getName(), e);
        }
    }

    /** Calls a listener method with as many of (view, event) as it declares. */
    private static Object invoke(Method method, Object target, View view, MotionEvent event) {
        Object[] args = method.getParameterTypes().length == 0 ? new Object[0]
                : method.getParameterTypes().length == 1 ? new Object[] {view} : new Object[] {view, event};
        try {
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        }
    }
}
