/*
 * Empty final subclass whose behaviour comes entirely from CameraUpdateFactoryBase.
 */
package app.maps.camera;

public final class CameraUpdateFactoryImpl extends CameraUpdateFactoryBase
{
}
