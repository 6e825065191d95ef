/*
 * Wraps a non-null Class as a ClassContainer whose equality and hash follow the wrapped class, so
 * two wrappers of the same class compare equal. Its string form notes that Kotlin reflection is
 * not available.
 */
package app.reflect;

public final class JavaClassReference implements ClassContainer {
    public final Class jClass;

    @Override
    public final boolean equals(final Object obj) {
        boolean b;
        if (obj instanceof JavaClassReference && RuntimeChecks.areEqual(this.jClass, ((JavaClassReference) obj).jClass)) {
            b = true;
        } else {
            b = false;
        }
        return b;
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }

    @Override
    public final Class getJClass() {
        return this.jClass;
    }

    public JavaClassReference(Class jClass) {
        RuntimeChecks.checkNotNullParameter(jClass, "jClass");
        this.jClass = jClass;
    }
}
