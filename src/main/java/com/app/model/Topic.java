/*
 * Serializable topic type that declares no fields of its own.
 */
package com.app.model;

import java.io.Serializable;

public class Topic implements Serializable {
	private static final long serialVersionUID = 1L;
}
