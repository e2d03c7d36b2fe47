/*
 * A string-keyed set of service manager kinds with public constants. Equality and hash code depend
 * only on the type string, so new ServiceManagerType("PRINTER") equals PRINTER and has the same
 * hash.
 */
package com.newland.pospp.openapi.manager;

/**
 * 当前版本提供的所有服务接口管理器
 */
public class ServiceManagerType {

    private final String type;

    public static final ServiceManagerType PRINTER = new ServiceManagerType("PRINTER");
    public static final ServiceManagerType SCANNER = new ServiceManagerType("SCANNER");
    public static final ServiceManagerType AUTHORIZED = new ServiceManagerType("AUTHORIZED");
    public static final ServiceManagerType BASIC = new ServiceManagerType("BASIC");
    public static final ServiceManagerType TRANSACTION = new ServiceManagerType("TRANSACTION");
    public static final ServiceManagerType CARD_READER = new ServiceManagerType("CARD_READER");
    public static final ServiceManagerType CASH_DRAWER = new ServiceManagerType("CASH_DRAWER");
    public static final ServiceManagerType SERIAL_PORT = new ServiceManagerType("SERIAL_PORT");
    public static final ServiceManagerType MEMBER_FACE_ID = new ServiceManagerType("MEMBER_FACE_ID");

    /**
     * Public, so callers can build kinds beyond the constants; they compare by string just like
     * the constants.
     */
    public ServiceManagerType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ServiceManagerType) {
            ServiceManagerType type = (ServiceManagerType) obj;
            // Compares string contents, not identity; a non-null argument whose string is null
            // always returns false here.
            return type.type != null && type.type.equals(this.type);
        }
        // Reached for null or other classes; Object.equals compares identity, so these cases
        // return false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes the string, with 0 for a null string, so two instances with equal strings always
        // hash alike.
        return type != null ? type.hashCode() : 0;
    }
}
