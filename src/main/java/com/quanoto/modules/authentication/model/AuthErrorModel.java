/*
 * Declares an empty class in the authentication model package with no members.
 */
package com.quanoto.modules.authentication.model;

public class AuthErrorModel {

}
