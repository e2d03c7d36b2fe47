// Stand-in for the Vellerel cashier payment SDK (com.vellerel.cashierpaysdk): its error type.
package com.vellerel.cashierpaysdk.exception;

public class SDKException extends Exception {
}
