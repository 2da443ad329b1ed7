/*
 * Maps an int id to a String, leaving where the text comes from to each implementation.
 */
package com.tornelix.pigment.data;

public interface StringProvider {
  String string(int id);
}
