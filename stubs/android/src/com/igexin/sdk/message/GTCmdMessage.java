/**
 * Stand-in for the Getui (igexin) push SDK (not served by any registry): the result of a push
 * command. The stand-in runs no commands, so none is ever delivered.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
