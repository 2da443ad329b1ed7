/*
 * Declares three states, in order: ERROR, LOADING and SUCCESS.
 */
package com.tornelix.pigment.data.model;

public enum Status {
  ERROR, LOADING, SUCCESS
}
