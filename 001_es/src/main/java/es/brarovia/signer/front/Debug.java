package es.brarovia.signer.front;

/**
 * Modo depuraci&oacute;n global del firmador: lo activa la opci&oacute;n -debug,
 * que salta la comprobaci&oacute;n del c&oacute;digo de acceso y de la ayuda.
 */
public class Debug {

    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void enable() {
        enabled = true;
    }
}
