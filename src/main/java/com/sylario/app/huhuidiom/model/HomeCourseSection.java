/*
 * Declares an empty model class with no fields or methods.
 */
package com.sylario.app.huhuidiom.model;

public class HomeCourseSection {
}
