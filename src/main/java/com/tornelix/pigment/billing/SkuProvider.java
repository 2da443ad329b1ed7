/*
 * Supplies the yearly, monthly and weekly subscription SKUs and every valid one.
 */
package com.tornelix.pigment.billing;

public interface SkuProvider {
    String yearlySku();
    String monthlySku();
    String weeklySku();
    String[] validSkus();
}
