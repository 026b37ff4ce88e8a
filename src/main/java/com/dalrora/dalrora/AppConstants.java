/*
 * Final class with an empty body that declares no fields or methods.
 */
package com.dalrora.dalrora;

public final class AppConstants{

}
