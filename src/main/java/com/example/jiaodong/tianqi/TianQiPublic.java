/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.jiaodong.tianqi;

public class TianQiPublic {
}
