/*
 * Extends MethodMetadata with input holders, output holders and reflected parameter types.
 */
package cn.talrolor.city;

import java.lang.reflect.Type;

public interface MethodSignature extends MethodMetadata {
    ParameterHolder<?>[] getInputs();

    ParameterHolder<?>[] getOutputs();

    Type[] getParameterTypes();
}
