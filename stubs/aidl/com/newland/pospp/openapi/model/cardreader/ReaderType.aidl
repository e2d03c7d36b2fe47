// Declares com.newland.pospp.openapi.model.cardreader.ReaderType (a Parcelable written in Java) for the Newland POS++ OpenAPI stand-in binder interfaces.
package com.newland.pospp.openapi.model.cardreader;

parcelable ReaderType;
