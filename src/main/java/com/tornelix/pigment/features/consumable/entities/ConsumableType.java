/*
 * Three consumable kinds; name() and valueOf() use these lowercase spellings exactly.
 */
package com.tornelix.pigment.features.consumable.entities;

public enum ConsumableType {
  item, reward, banner
}
