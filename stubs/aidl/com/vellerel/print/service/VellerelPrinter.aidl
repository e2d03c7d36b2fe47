// Stands in for the Vellerel print service's binder interface; the app calls none of its methods.
package com.vellerel.print.service;

interface VellerelPrinter {
}
