package com.dalrora.dalrora.ui.dalrora.adapter;

class EmptyHolder {
}
