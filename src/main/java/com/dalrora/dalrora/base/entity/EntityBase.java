/*
 * Empty base class with no fields, constructors or methods of its own.
 */
package com.dalrora.dalrora.base.entity;

public class EntityBase {
}
