/*
 * A serializable base that holds a reflected member's owner class, name, signature, bound receiver
 * and a flag that chooses how the owner is wrapped.
 */
package app.reflect;

import reflection.ReflectionHost;

import java.io.Serializable;

public abstract class ReflectiveClassBase implements ReflectionHost, Serializable {
    public final Object boundReceiver;
    public final Class ownerClass;
    public final String memberName;

    public final String memberSignature;

    public final boolean useKotlinReflection;

    /**
     * The field is transient, so it is not serialized and is null after deserialization.
     */
    public transient ReflectionHost kClassCache;

    /**
     * Returns null when there is no owner class. Otherwise the flag chooses the wrapper,
     * JavaClassReference when true and TypeReference when false, and each call makes a new one.
     */
    public final ClassContainer toKClass() {
        if (ownerClass == null)
            return null;
        if (useKotlinReflection) {
            ReflectionSupport.factory.getClass();
            return new JavaClassReference(ownerClass);
        }
        ReflectionSupport.factory.getClass();
        return new TypeReference(ownerClass);
    }

    public ReflectiveClassBase(Object boundReceiver, Class ownerClass, String memberName, String memberSignature, boolean useKotlinReflection) {
        this.boundReceiver = boundReceiver;
        this.ownerClass = ownerClass;
        this.memberName = memberName;
        this.memberSignature = memberSignature;
        this.useKotlinReflection = useKotlinReflection;
    }
}
