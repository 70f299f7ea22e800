package com.raldeto.app.db.model;

/**
 * A friendship between the signed-in user and another user.
 */
public class FriendShipInfo {
}
