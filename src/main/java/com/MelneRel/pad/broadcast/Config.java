package com.MelneRel.pad.broadcast;

/**
 * Options block of a payment Request; the app sets none of them.
 */
public class Config {
}
