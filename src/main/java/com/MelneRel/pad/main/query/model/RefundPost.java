package com.MelneRel.pad.main.query.model;

/**
 * Refund of a sale; no present caller fills it.
 */
public class RefundPost {
}
