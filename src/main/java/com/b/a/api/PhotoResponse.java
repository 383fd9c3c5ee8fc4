/*
 * Empty result type for photo uploads, so mapping a response into it fills no fields.
 */
package com.b.a.api;

public class PhotoResponse {
}
