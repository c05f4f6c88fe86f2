/*
 * Looks up the DeviceDependency registered for a given class.
 */
package app.di;

public interface ServiceResolver {

    DeviceDependency resolve(Class<?> clazz);
}
