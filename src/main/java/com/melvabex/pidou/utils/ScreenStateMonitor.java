/*
 * Forwards screen on, screen off, unlock and home-key events to one listener through a broadcast
 * receiver registered on the application context. startListening stores the listener, registers
 * the receiver and at once reports whether the screen is on now, so the listener gets an initial
 * state without waiting for a broadcast. stopListening unregisters the receiver and should follow
 * a startListening, since Android throws when unregistering a receiver that is not registered.
 */
package com.melvabex.pidou.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public class ScreenStateMonitor {

    private static volatile ScreenStateMonitor instance;
    private Context context;
    private ScreenListener listener;
    private ScreenReceiver receiver;

    public static ScreenStateMonitor getInstance(Context context){
        if (instance == null){
            synchronized (ScreenStateMonitor.class){
                if (instance == null){
                    // The application context is kept so the singleton never holds on to an
                    // activity passed in by a caller.
                    instance = new ScreenStateMonitor(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
    
    private ScreenStateMonitor(){
        /* private construct */
    }

    /** screen的状态监听接口 */
    public interface ScreenListener {
        void onScreenOn();
        void onScreenOff();
        /** 解锁屏幕 */
        void onUserPresent();
        /** 按下Home键 */
        void onHomeKey();

    }
    
    /**
     * Builds the single receiver reused by every register and unregister call; the private
     * no-argument constructor leaves context null, which turns registering and state reporting
     * into no-ops.
     */
    public ScreenStateMonitor(Context context) {
        this.context = context;
        receiver = new ScreenReceiver();
    }
    
    /** 开始监听screen的状态 */
    public void startListening(ScreenListener listener) {
        // Set before registering, because the receiver calls the listener for screen and unlock
        // events without a null check.
        this.listener = listener;
        registerScreenReceiver();
        notifyScreenState();
    }
    
    /** 停止监听screen的状态 */
    public void stopListening() {
        unregisterScreenReceiver();
    }
    
    private void notifyScreenState() {
        if (context == null) {
            return;
        }

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = powerManager.isScreenOn();
        if (isScreenOn) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }
    
    /** screen状态广播接收者 */
    private class ScreenReceiver extends BroadcastReceiver {

        /** 最近收到的广播action */
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
            else if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                // The system puts a reason extra on this broadcast; "homekey" maps to onHomeKey,
                // while "recentapps" and any other reason are ignored.
                String reason= intent.getStringExtra("reason");
                if(reason!=null){
                    if(listener!=null){
                        if (reason.equals("homekey")){
                            listener.onHomeKey();
                        }else if (reason.equals("recentapps")){
                        }
                    }
                }
            }
        }
    }
    
    /** 启动screen状态广播接收器 */
    private void registerScreenReceiver() {
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            // These four actions match the four branches in ScreenReceiver.onReceive.
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.registerReceiver(receiver, filter);
        }
    }
    
    /** 停止screen状态广播接收器 */
    private void unregisterScreenReceiver() {
        if (context != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
