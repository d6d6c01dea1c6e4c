package com.pandora;

/**
 * Stand-in for the app-list ad service, which is not available here. It answers that no app list
 * is available, so the drawer's apps entry stays hidden.
 */
public class Pandora {

    private static final Pandora INSTANCE = new Pandora();

    public static Pandora get() {
        return INSTANCE;
    }

    public int get_Applist_Code() {
        return 0;
    }

    public boolean is_ApplistStatus_Ready() {
        return false;
    }

    public boolean get_ApplistStatus() {
        return false;
    }

    public boolean is_SpacialApplist_Ready() {
        return false;
    }

    public boolean get_spacialApplist() {
        return false;
    }
}
