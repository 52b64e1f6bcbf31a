package com.elmetia.open;

/**
 * Stand-in for the community service's window, which cannot be had here. The service counts as
 * present; show() opens a window that closes at once, so it calls the appear listener, then the
 * disappear listener. The activity status listener is kept; nothing here fires it.
 */
public class ElmeTia {

    public interface OnAppearListener {
        void onAppear();
    }

    public interface OnDisappearListener {
        void onDisappear();
    }

    public interface OnActivityStatusChangedListener {
        void onActivityChanged(boolean hasNewActivity);
    }

    private static OnAppearListener appearListener;
    private static OnDisappearListener disappearListener;
    private static OnActivityStatusChangedListener activityStatusChangedListener;

    public static boolean isEnabled() {
        return true;
    }

    public static void show() {
        System.out.println("ElmeTia show");
        if (appearListener != null) appearListener.onAppear();
        if (disappearListener != null) disappearListener.onDisappear();
    }

    public static void setOnAppearListener(OnAppearListener listener) {
        appearListener = listener;
    }

    public static void setOnDisappearListener(OnDisappearListener listener) {
        disappearListener = listener;
    }

    public static void setOnActivityStatusChangedListener(OnActivityStatusChangedListener listener) {
        activityStatusChangedListener = listener;
    }
}
