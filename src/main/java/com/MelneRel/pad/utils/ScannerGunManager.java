/*
 * Turns the key events of a keyboard-emulating barcode scanner into whole codes. dispatchKeyEvent
 * has to receive each key event, both downs and ups. Shift events set the shift flag, other
 * key-downs are mapped to characters by toChar and buffered, and an Enter key-down passes the
 * buffer to the listener. The buffer and the flag persist between calls, so one instance follows
 * one stream of input.
 */
package com.MelneRel.pad.utils;

import android.view.KeyEvent;

/**
 * Decodes a USB/HID barcode gun, which types the code as key presses and ends it with Enter:
 * the characters of the key-down events are collected (Shift giving upper case and symbols) and
 * Enter hands the code to the listener.
 */
public class ScannerGunManager {
    private final OnScanListener listener;
    private final StringBuilder buffer = new StringBuilder();
    /**
     * Tracks a held Shift key across events, for scanners that send Shift as separate key events
     * rather than as meta state on the letter.
     */
    private boolean shift;

    public interface OnScanListener {
        void onResult(String code);
    }

    public ScannerGunManager(OnScanListener listener) {
        this.listener = listener;
    }

    public void dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
            // A Shift key-up clears the flag, so only keys between a Shift down and its up are
            // shifted.
            shift = event.getAction() == KeyEvent.ACTION_DOWN;
            return;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // An Enter with nothing buffered reaches no listener, so stray Enters produce no empty
            // codes.
            if (buffer.length() > 0) {
                String code = buffer.toString();
                // The buffer is cleared before the callback, so key events that arrive during the
                // callback start a fresh code.
                buffer.setLength(0);
                listener.onResult(code);
            }
            return;
        }
        // Shift applies when either the tracked flag or the event's own meta state has it.
        char c = toChar(keyCode, shift || event.isShiftPressed());
        // Keys without a mapping return 0 and are dropped.
        if (c != 0) {
            buffer.append(c);
        }
    }

    private static char toChar(int keyCode, boolean shift) {
        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            char c = (char) ('a' + keyCode - KeyEvent.KEYCODE_A);
            return shift ? Character.toUpperCase(c) : c;
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Shifted digits follow the US layout, indexed by the digit: KEYCODE_2 with Shift
            // picks index 2, '@', and KEYCODE_0 gives ')'.
            return shift ? ")!@#$%^&*(".charAt(keyCode - KeyEvent.KEYCODE_0) : (char) ('0' + keyCode - KeyEvent.KEYCODE_0);
        }
        if (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9) {
            // Numpad digits ignore Shift.
            return (char) ('0' + keyCode - KeyEvent.KEYCODE_NUMPAD_0);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_MINUS:
                return shift ? '_' : '-';
            case KeyEvent.KEYCODE_EQUALS:
                return shift ? '+' : '=';
            case KeyEvent.KEYCODE_PERIOD:
                return shift ? '>' : '.';
            case KeyEvent.KEYCODE_COMMA:
                return shift ? '<' : ',';
            case KeyEvent.KEYCODE_SLASH:
                return shift ? '?' : '/';
            case KeyEvent.KEYCODE_SEMICOLON:
                return shift ? ':' : ';';
            case KeyEvent.KEYCODE_SPACE:
                return ' ';
            default:
                return 0;
        }
    }
}
