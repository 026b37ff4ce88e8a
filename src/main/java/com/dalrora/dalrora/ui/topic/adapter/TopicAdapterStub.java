/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dalrora.dalrora.ui.topic.adapter;

class TopicAdapterStub {
}
