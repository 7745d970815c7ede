package com.ralvero.bluedio.unionapp.wallpapers
