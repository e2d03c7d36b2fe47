// Declares com.newland.pospp.openapi.model.PaymentType (a Parcelable written in Java) for the Newland POS++ OpenAPI stand-in binder interfaces.
package com.newland.pospp.openapi.model;

parcelable PaymentType;
