/*
 * Read-only view of a user: numeric id, login name and display name.
 */
package com.sytenia.commons.auth;

public interface IUser {

    Long getUserId();

    String getLoginName();

    String getName();
}
