/*
 * Empty reply type with no fields of its own.
 */
package com.app.model.response;

public class GetQaTemplateV2Response {
}
