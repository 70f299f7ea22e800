/*
 * Holds one string field, verification_token, and has no logic.
 */
package com.raldeto.app.model;

public class VerifyResult {
    public String verification_token;
}
