package app.di2;

/**
 * Gives back the DeviceDependency for a requested class.
 */
public interface ServiceResolver {

    DeviceDependency resolve(Class<?> clazz);
}
