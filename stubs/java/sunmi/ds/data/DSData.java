// Stand-in for the Sunmi dual-screen SDK (sunmi.ds): data received from the customer display.
// Nothing is received here, so it carries nothing.
package sunmi.ds.data;

public class DSData {
}
