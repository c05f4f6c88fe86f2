/*
 * Lets one caller set the active flag, pressure and voltage on hubs or stations.
 */
package app.device;

public interface Settable {
    void setActive(boolean active);

    void setPressure(float pressure);

    void setVoltage(float voltage);
}
