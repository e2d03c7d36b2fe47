// Declares com.newland.pospp.openapi.model.printer.PrinterState (a Parcelable written in Java) for the Newland POS++ OpenAPI stand-in binder interfaces.
package com.newland.pospp.openapi.model.printer;

parcelable PrinterState;
