package com.MelneRel.pad.main.member.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * Answer to creating a member; nothing in it is read.
 */
public class BaseResponR extends BaseModel {
}
