/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginResult (never produced: nobody logs in
 * here).
 */
package com.facebook.login;

public class LoginResult {
}
