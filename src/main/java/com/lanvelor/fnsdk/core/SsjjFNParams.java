/*
 * String parameters handed along with an FN callback.
 */
package com.lanvelor.fnsdk.core;

import java.util.HashMap;

public class SsjjFNParams extends HashMap<String, String> {
}
