/*
 * Empty reply type for posting a tweet, with no fields.
 */
package com.app.model.response;

public class SendTweetResponse {
}
